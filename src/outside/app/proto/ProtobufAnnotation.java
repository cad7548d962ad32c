/*
 * Implements the Protobuf annotation type as a plain object so that a field descriptor's property
 * map can carry a tag number; the integer encoding is always DEFAULT.
 */
package app.proto;

import java.lang.annotation.Annotation;

public final class ProtobufAnnotation implements Protobuf {
    public final int tag;

    public ProtobufAnnotation(int tag) {
        this.tag = tag;
    }

    @Override // java.lang.annotation.Annotation
    public final Class<? extends Annotation> annotationType() {
        return Protobuf.class;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Apart from the same-object case, equality rests on the tag alone, since both sides
        // report DEFAULT encoding.
        if (this != obj) {
            if (obj instanceof Protobuf) {
                ProtobufAnnotation protobufAnnotation = (ProtobufAnnotation) obj;
                if (this.tag == protobufAnnotation.tag) {
                    IntEncoding intEncoding = IntEncoding.DEFAULT;
                    if (intEncoding.equals(intEncoding)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Mixes DEFAULT's hash with the tag, so equal tags give equal hashes within one run.
        return (IntEncoding.DEFAULT.hashCode() ^ 2041407134) + (this.tag ^ 14552422);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + IntEncoding.DEFAULT + ")";
    }
}
