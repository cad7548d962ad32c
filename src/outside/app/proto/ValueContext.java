/*
 * Lets a registered value encoder write exactly one value for the field that ProtobufWriter set on
 * it. Strings are routed through encodeObject and booleans through encodeVarintField, both with
 * the stored skipDefault.
 */
package app.proto;

import java.io.IOException;

public final class ValueContext implements d6.g_2 {
    public final ProtobufWriter encoder;
    public          boolean       written      = false;
    public          d6.c         field;
    public          boolean       skipDefault  = false;

    public ValueContext(ProtobufWriter writer) { encoder = writer; }

    @Override public d6.g_2 a(String val) throws IOException {
        // ProtobufWriter resets written before each value-encoder call, so a second write within
        // the same call throws d6.b_2.
        if (written) throw new d6.b_2("Cannot encode a second value in the ValueEncoderContext");
        written = true;
        encoder.encodeObject(field, val, skipDefault);
        return this;
    }
    @Override public d6.g_2 g(boolean val) throws IOException {
        if (written) throw new d6.b_2("Cannot encode a second value in the ValueEncoderContext");
        written = true;
        encoder.encodeVarintField(field, val ? 1 : 0, skipDefault);
        return this;
    }
}
