package WelriVik.Protocols;

/**
 * OpenNL的协议插件模块
 */
public abstract class Protocol{
    /**
     * 将数据编码为发往Socket的String
     */
    public abstract String toSocket(String data);
    /**
     * 按照toSocket的形式解码
     */
    public abstract String fromSocket(String data);
}
