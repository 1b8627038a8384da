// Stand-in for the app's base library (plobalapps.android.baselib), which is not published: only the
// members this library reads. The app sets the shop's domain here when it knows its shop.
package plobalapps.android.baselib.common

object Constants {
    var clientBasicInfo = ClientBasicInfo()
}

class ClientBasicInfo {
    var myshopify_domain: String = ""
}
