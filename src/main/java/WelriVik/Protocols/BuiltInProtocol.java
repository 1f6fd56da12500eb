package WelriVik.Protocols;

//如果想定制化Protocol，可以继承该类
public class BuiltInProtocol extends Protocol{
    public Class protClass;

    /**
     * Both overrides return null for any input, never the encoded data.
     */
    @Override
    public String toSocket(String data) {
        return null;
    }

    @Override
    public String fromSocket(String data) {
        return null;
    }
}
