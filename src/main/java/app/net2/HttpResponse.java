/*
 * Carries the result of an HTTP call: status, headers, body bytes or a live stream, length and
 * error. readBody turns a response stream into a byte array and unzips it when the
 * Content-Encoding header names gzip.
 */
package app.net2;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import app.log.LogHelper;
import app.util2.StreamUtils;

public class HttpResponse {
    public int statusCode;
    public byte[] bodyBytes;
    public InputStream stream;
    public Map<String, List<String>> headers;
    public int contentLength;
    public Exception error;

    /**
     * A header can have several values; the last one is returned, or null when the map, the key or
     * the list is absent or the list is empty.
     */
    public String getHeader(String key) {
        List<String> values = this.headers == null ? null : this.headers.get(key);
        return values != null && !values.isEmpty() ? values.get(values.size() - 1) : null;
    }

    public byte[] readBody(InputStream input, boolean decompress) {
        if (input == null) {
            return null;
        } else {
            // Decompression is tried only when it is asked for and headers are present; otherwise
            // the bytes are read as they arrive.
            if (decompress && this.headers != null) {
                String encoding = this.getHeader("Content-Encoding");
                if (encoding != null && encoding.contains("gzip")) {
                    // Marking up to 8192 bytes lets the stream be rewound if the GZIP constructor,
                    // which reads the gzip header, fails; input then stays on the raw marked
                    // stream.
                    BufferedInputStream marked = new BufferedInputStream(input);
                    marked.mark(8192);
                    input = marked;
                    try {
                        input = new GZIPInputStream(marked);
                    } catch (IOException e) {
                        LogHelper.logError(e);
                        try {
                            marked.reset();
                        } catch (IOException resetError) {
                            LogHelper.logError(resetError);
                        }
                    }
                }
            }

            // The extra buffering wraps whichever stream was chosen above.
            input = new BufferedInputStream(input);
            byte[] buffer = new byte[512];
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            // Reads in 512-byte chunks until end of stream; a read error returns null rather than
            // a partial body, and the stream is closed in every case.
            try {
                int readCount;
                while((readCount = input.read(buffer)) != -1) {
                    output.write(buffer, 0, readCount);
                }

                byte[] result = output.toByteArray();
                return result;
            } catch (IOException e) {
                LogHelper.logError(e);
                return null;
            } finally {
                StreamUtils.closeQuietly(input);
            }
        }
    }


}
