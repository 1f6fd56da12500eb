/*
 * Initializes a given subsystem by delegating to its init method, nothing else.
 */
package WelriVik.Core;

public class WelriVik_2{
    /*
           Warning
          可能会出现网络连不上的情况(例如drop_link)
          此时建议:捕捉异常,重新连接
         */

    public static void initSubsystem(NLSubsystem s){
        s.init();
    }

}
