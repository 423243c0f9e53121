// Stand-in for the picture selector's LocalMedia (com.luck.picture.lib.entity.LocalMedia) under the
// renamed package the app imports: a picked file as the upload screen reads it. Written from the
// project's calls.
package media

class LocalMedia {
    /** The entry's kind; the upload screen marks its "add" placeholder with 0. */
    var type: Int? = null
    var path: String? = null
    var realPath: String? = null
    var availablePath: String? = null
    var fileName: String = ""
    var mimeType: String? = null
}
