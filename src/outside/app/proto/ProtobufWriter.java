/*
 * Serializes objects into the protobuf wire format on an OutputStream. The d6.e entry points look
 * up a field's tag from its descriptor, then write a key varint followed by the value.
 * encodeObject dispatches on runtime type to scalars, strings, bytes, repeated fields, map
 * entries, registered object or value encoders, enums, or the fallback encoder. Nested messages
 * are encoded twice: first into a byte counter to learn their length, then for real, with the out
 * field swapped temporarily between the two passes.
 */
package app.proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ProtobufWriter implements d6.e {
    public static final Charset    UTF8_CHARSET           = Charset.forName("UTF-8");
    /**
     * Descriptors named "key" and "value" carry tags 1 and 2, matching protobuf's map entry
     * layout.
     */
    public static final d6.c KEY_DESCRIPTOR;
    public static final d6.c VALUE_DESCRIPTOR;
    public static final f6.a_2 MAP_ENTRY_ENCODER;

    // Protobuf wire types
    private static final int WIRE_VARINT = 0;
    /**
     * A field key is (tag << 3) | wire type; tag 1 as a varint gives 0x08, and tag 2
     * length-delimited gives 0x12.
     */
    private static final int WIRE_I64 = 1;
    private static final int WIRE_LEN = 2;
    private static final int WIRE_I32 = 5;

    static {
        HashMap keyProperties = new HashMap<>();
        keyProperties.put(Protobuf.class, new ProtobufAnnotation(1));
        KEY_DESCRIPTOR = new d6.c("key", Collections.unmodifiableMap(new HashMap<>(keyProperties)));
        HashMap valueProperties = new HashMap<>();
        valueProperties.put(Protobuf.class, new ProtobufAnnotation(2));
        VALUE_DESCRIPTOR = new d6.c("value", Collections.unmodifiableMap(new HashMap<>(valueProperties)));
        MAP_ENTRY_ENCODER = new f6.a_2(1);
    }

    // ---------------------------------------------------------------------
    // Internal state

    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final f6.a_2 fallbackEncoder;
    /**
     * One context is reused for every value-encoder call, which is why encodeObject resets
     * written, field and skipDefault before each use.
     */
    public final ValueContext valueContext = new ValueContext(this);
    /**
     * Not final because encodeNested points it at a LengthCounter while measuring and then
     * restores it.
     */
    public OutputStream out;

    public ProtobufWriter(ByteArrayOutputStream out,
                          HashMap objectEncoders,
                          HashMap valueEncoders,
                          f6.a_2 fallback) {
        this.out = out;
        this.objectEncoders   = objectEncoders;
        this.valueEncoders    = valueEncoders;
        this.fallbackEncoder  = fallback;
    }

    /**
     * Throws d6.b_2 when the descriptor's property map has no Protobuf entry, so every field
     * written needs one.
     */
    public static int tagOf(d6.c f) {
        Protobuf p = (Protobuf) f.b.get(Protobuf.class);
        if (p == null) throw new d6.b_2("Field has no @Protobuf config");
        return ((ProtobufAnnotation) p).tag;
    }

    // =====================================================================
    // Entry points required by d6.e

    @Override
    public d6.e f(d6.c name, Object value) throws IOException {
        // Each d6.e entry point passes skipDefault true, so zero, false and empty values produce
        // no bytes.
        encodeObject(name, value, true);          // default = true
        return this;
    }
    @Override
    public d6.e e(d6.c name, int value) throws IOException {
        encodeVarintField(name, value, true);
        return this;
    }
    @Override
    public d6.e c(d6.c name, double value) throws IOException {
        encodeDouble(name, value, true);          // default = true
        return this;
    }
    @Override
    public d6.e b(d6.c name, boolean value) throws IOException {
        encodeVarintField(name, value ? 1 : 0, true);
        return this;
    }
    @Override
    public d6.e d(d6.c name, long value) throws IOException {
        // A zero long is dropped entirely; otherwise the key is written as a 32-bit varint and the
        // value as a 64-bit varint.
        if (value==0L) return this;
        Protobuf cfg = (Protobuf)name.b.get(Protobuf.class);
        if (cfg==null) throw new d6.b_2("Field has no @Protobuf config");
        writeVarint32((((ProtobufAnnotation)cfg).tag<<3)|WIRE_VARINT);
        writeVarint64(value);
        return this;
    }
    public void encodeVarintField(d6.c f,int v,boolean skipDefault) throws IOException {
        if (!(skipDefault&&v==0)){
            Protobuf p=(Protobuf)f.b.get(Protobuf.class);
            if (p==null)throw new d6.b_2("Field has no @Protobuf config");
            writeVarint32((((ProtobufAnnotation)p).tag<<3)|WIRE_VARINT);
            writeVarint32(v);
        }
    }
    public void encodeDouble(d6.c f,double d,boolean skip)throws IOException{
        if(skip&&d==0.0)return;
        writeVarint32((tagOf(f)<<3)|WIRE_I64);
        // Doubles go out as wire type 1: eight bytes, least significant first.
        out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d).array());
    }
    // -------------------- object / container ------------------------------
    public void encodeObject(d6.c f,Object v,boolean skip)throws IOException{
        // Null writes nothing, even when skip is false.
        if(v==null)return;
        if(v instanceof byte[]){
            byte[] a=(byte[])v;
            if(skip&&a.length==0)return;
            writeVarint32((tagOf(f)<<3)|WIRE_LEN);
            writeVarint32(a.length);out.write(a);return;
        }
        if(v instanceof CharSequence){CharSequence s=(CharSequence)v;
            if(skip&&s.length()==0)return;
            writeVarint32((tagOf(f)<<3)|WIRE_LEN);
            byte[]b=s.toString().getBytes(UTF8_CHARSET);
            writeVarint32(b.length);out.write(b);return;}
        // A collection becomes a repeated field: each element is written under the same tag with
        // skip false, so zero or empty elements still appear.
        if(v instanceof Collection){for(Object o:(Collection<?>)v){encodeObject(f,o,false);}return;}
        // Each map entry is written as its own nested message through MAP_ENTRY_ENCODER under
        // field f.
        if(v instanceof Map){for(Map.Entry<?,?>e:((Map<?,?>)v).entrySet()){
            encodeNested(MAP_ENTRY_ENCODER,f,e,false);}return;}
        // Float and Double must be tested before Number, or longValue would truncate them, turning
        // 1.5f into 1.
        if(v instanceof Float){float x=(float)v;
            if(skip&&x==0f)return;
            writeVarint32((tagOf(f)<<3)|WIRE_I32);
            out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(x).array());return;}
        if(v instanceof Double){encodeDouble(f,(Double)v,skip);return;}
        // Remaining numbers widen to long, so a negative Integer such as -1 takes ten bytes: nine
        // 0xFF bytes, then 0x01.
        if(v instanceof Number){long x=((Number)v).longValue();
            if(skip&&x==0L)return;
            Protobuf p=(Protobuf)f.b.get(Protobuf.class);
            if(p==null)throw new d6.b_2("Field has no @Protobuf config");
            writeVarint32((((ProtobufAnnotation)p).tag<<3)|WIRE_VARINT);
            writeVarint64(x);
            return;}
        if(v instanceof Boolean){encodeVarintField(f,(Boolean)v?1:0,skip);return;}
        // fall-back auto encoders
        Class<?> c=v.getClass();
        // Registered encoders are found by exact runtime class, so a subclass of a registered type
        // does not match.
        d6.d dc=(d6.d)objectEncoders.get(c);
        if(dc!=null){encodeNested(dc,f,v,skip);return;}
        d6.f vc=(d6.f)valueEncoders.get(v.getClass());
        if(vc!=null){valueContext.written=false;valueContext.field=f;
            valueContext.skipDefault=skip;vc.a(v,valueContext);return;}
        // Both enum paths force skip to true, so a zero number or ordinal is omitted whatever the
        // caller passed.
        if(v instanceof x2.c){ // enum with its own number
            encodeVarintField(f,((x2.c)v).b,true);return;}
        if(v instanceof Enum){encodeVarintField(f,((Enum<?>)v).ordinal(),true);return;}
        encodeNested(fallbackEncoder,f,v,skip);
    }

    // nested message ---------------------------------------------------------
    // Encodes once into a byte counter to learn the length, then writes the message.
    public void encodeNested(d6.d enc,d6.c f,Object tgt,boolean skip)throws IOException{
        // The first pass writes into a LengthCounter only to learn the byte length; enc.a must
        // produce identical output on both passes, or the length prefix will be wrong.
        LengthCounter counter=new LengthCounter();
        counter.length=0L;
        long len;
        try{
            OutputStream prev=out;out=counter;
            // out is restored in finally, so an exception from the encoder cannot leave later
            // writes going to the counter.
            try{enc.a(tgt,this);len=counter.length;}finally{out=prev;}
        }finally{counter.close();}
        // With skip set, an empty nested message is dropped along with its key.
        if(skip&&len==0L)return;
        writeVarint32((tagOf(f)<<3)|WIRE_LEN);writeVarint64(len);
        enc.a(tgt,this); }

    // base-128 varints, low 7 bits first
    public void writeVarint32(int v) throws IOException {
        // For example, 300 is written as 0xAC then 0x02; since >>> shifts in zeros, a negative int
        // loops out as five bytes.
        while ((v & ~0x7f) != 0) {
            out.write(v & 0x7f | 0x80);
            v >>>= 7;
        }
        out.write(v & 0x7f);
    }

    public void writeVarint64(long v) throws IOException {
        while ((v & ~0x7fL) != 0L) {
            out.write((int) v & 0x7f | 0x80);
            v >>>= 7;
        }
        out.write((int) v & 0x7f);
    }
}
