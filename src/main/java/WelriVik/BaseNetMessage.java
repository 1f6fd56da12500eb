package WelriVik;

//用户可重写该类来传输自定义数据
public class BaseNetMessage{
}
