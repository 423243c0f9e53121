/*
 * Holds a PEM block's type, headers and content bytes, and turns itself into the library's
 * PemObject so that the library's writer can output it.
 */
package app.pem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bouncycastle.util.io.pem.PemGenerationException;
import org.bouncycastle.util.io.pem.PemObjectGenerator;

public class PemObject implements PemObjectGenerator
{
    /**
     * Shared immutable empty list for objects built without headers; because it is raw-typed, the
     * two-argument constructor passes it as an unchecked conversion.
     */
    public static final List EMPTY_LIST = Collections.unmodifiableList(new ArrayList());

    public String type;
    public List<PemHeader> headers;
    public byte[] content;

    public PemObject(String type, List<PemHeader> headers, byte[] content)
    {
        this.type = type;
        // The list is wrapped, not copied: it cannot be changed through getHeaders, but later
        // changes to the caller's list still show through, and a null list throws here.
        this.headers = Collections.unmodifiableList(headers);
        this.content = content;
    }

    public PemObject(String type, byte[] content)
    {
        this(type, EMPTY_LIST, content);
    }

    public byte[] getContent()
    {
        return content;
    }

    public List<PemHeader> getHeaders()
    {
        return headers;
    }

    public String getType()
    {
        return type;
    }

    /**
     * Hands back the library's PemObject with this type, headers and content, so a PemWriter can
     * write it.
     */
    @Override
    public org.bouncycastle.util.io.pem.PemObject generate() throws PemGenerationException
    {
        List<org.bouncycastle.util.io.pem.PemHeader> libHeaders = new ArrayList<org.bouncycastle.util.io.pem.PemHeader>();
        // Each header is rebuilt as the library's header type, keeping the original order.
        for (PemHeader header : headers)
        {
            libHeaders.add(new org.bouncycastle.util.io.pem.PemHeader(header.getName(), header.getValue()));
        }
        return new org.bouncycastle.util.io.pem.PemObject(type, libHeaders, content);
    }
}
