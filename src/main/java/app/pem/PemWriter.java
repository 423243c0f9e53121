/*
 * Writes PEM text: a BEGIN line, then any headers followed by one blank line, then the content in
 * Base64 split into 64-character lines, and finally an END line. writeObject runs these steps in
 * that order on a generator's output. All text passes through the BufferedWriter buffer, so
 * callers must flush or close the writer before it reaches the underlying Writer.
 */
package app.pem;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

import org.bouncycastle.util.Strings;
import org.bouncycastle.util.io.pem.PemHeader;
import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemObjectGenerator;

import encoding.Base64Util;

public class PemWriter extends BufferedWriter
{
    /**
     * Length of the platform line separator, or 2 when Strings reports none.
     */
    public final int nlLength;
    /**
     * Reused for every line; its length of 64 sets the width of each Base64 line.
     */
    public char[] buf = new char[64];

    public PemWriter(Writer out)
    {
        super(out);

        String nl = Strings.lineSeparator();
        if (nl != null)
        {
            nlLength = nl.length();
        }
        else
        {
            nlLength = 2;
        }
    }

    /**
     * Each pass copies up to 64 encoded bytes into buf and writes them followed by a line break.
     * For example, 100 content bytes encode to 136 characters, which gives lines of 64, 64 and 8.
     */
    public final void writeEncoded(byte[] bytes)
        throws IOException
    {
        bytes = Base64Util.encode(bytes);

        for (int i = 0; i < bytes.length; i += buf.length)
        {
            int index = 0;

            while (index != buf.length)
            {
                if (i + index >= bytes.length)
                {
                    break;
                }
                // Base64 output is ASCII, so casting each byte to char gives the right character.
                buf[index] = (char)bytes[i + index];
                index++;
            }
            this.write(buf, 0, index);
            this.newLine();
        }
    }

    public void writeObject(PemObjectGenerator objGen)
        throws IOException
    {
        PemObject obj = objGen.generate();

        writeHeader(obj.getType());

        // A blank line separates the headers from the body; when there are no headers, no blank
        // line is written.
        if (!obj.getHeaders().isEmpty())
        {
            for (Iterator it = obj.getHeaders().iterator(); it.hasNext(); )
            {
                PemHeader hdr = (PemHeader)it.next();

                this.write(hdr.getName());
                this.write(": ");
                this.write(hdr.getValue());
                this.newLine();
            }

            this.newLine();
        }

        writeEncoded(obj.getContent());
        writeFooter(obj.getType());
    }

    public final void writeHeader(String type)
        throws IOException
    {
        this.write("-----BEGIN " + type + "-----");
        this.newLine();
    }

    public final void writeFooter(String type)
        throws IOException
    {
        this.write("-----END " + type + "-----");
        this.newLine();
    }
}
