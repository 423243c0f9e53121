/*
 * Writes a response to a local file, with the path resolved from localPath and the response, and
 * FileBodies building the body with the response's content type.
 */
package app.converter

import app.route.HttpResponse
import java.io.File
import java.io.IOException
import body.ConvertedBody
import body.FileBodies

/**
 * 最终写入的格式为本地文件
 */
class FileConverter constructor(@JvmField val localPath: String) : ResponseConverter<String>() {

    @Throws(IOException::class)
    override fun writeResponse(response: HttpResponse): ConvertedBody<String> {

        val file = File(DownloadUtils.resolvePath(localPath, response))
        val dir = file.parentFile
        // This throws only when the parent directory is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            throw IOException("Directory $dir create fail")
        }
        return FileBodies.create(file, DownloadUtils.contentType(response))
    }

    override fun contentLength(): Long {
        return File(localPath).length()
    }
}
