package WelriVik.Protocols;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

//如果想定制化Protocol，可以继承该类
public class BuiltInProtocol extends Protocol{
    public Class protClass;

    /**
     * Encodes the UTF-8 bytes of the text as Base64, so any text travels as one line.
     */
    @Override
    public String toSocket(String data) {
        return Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String fromSocket(String data) {
        return new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
    }
}
