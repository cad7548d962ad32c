/*
 * Abstract e6.a_2 type sharing one static f6.a_2 encoder, constructed with argument 2.
 */
package app.proto;

public abstract class ProtoEncoderBase implements e6.a_2 {
    public static final f6.a_2 DEFAULT_ENCODER = new f6.a_2(2);
}
