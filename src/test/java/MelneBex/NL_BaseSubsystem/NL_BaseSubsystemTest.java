/*
 * Runs a loopback server and client through the subsystem. It checks that messages arrive in order
 * and intact, including an embedded newline and non-ASCII text, and that closing a socket or a
 * server behaves as expected.
 */
package MelneBex.NL_BaseSubsystem;

import MelneBex.NL_BaseSubsystem.NetUtils.NetMessage;
import WelriVik.Core.WelriVik_2;
import org.junit.Test;

import static org.junit.Assert.*;

public class NL_BaseSubsystemTest{
    NL_BaseSubsystem system=new NL_BaseSubsystem();

    boolean send(int index, String text){
        NetMessage msg=new NetMessage();
        msg.message=text;
        return system.send(0,index,msg);
    }

    String await(int index) throws Exception{
        // Polls up to 100 times, 20 ms apart, so it gives up after about two seconds.
        for(int i=0;i<100;i++,Thread.sleep(20)){
            NetMessage msg=system.recv(0,index);
            if(msg!=null)
                return msg.message;
        }
        return null;
    }

    @Test
    public void exchangeInOrderThenClose() throws Exception{
        WelriVik_2.initSubsystem(system);
        int sindex=system.createServer(8101);
        int client=system.createSocket("localhost",8101,true);
        // The accept thread registers the socket asynchronously, so wait for it to appear.
        while(!NL_BaseSubsystem.hasNewSocket(sindex))
            Thread.sleep(20);
        int serv=NL_BaseSubsystem.getNewSocket(sindex);
        assertNull(system.recv(0,client));
        assertTrue(send(serv,"a") && send(serv,"b\nc") && send(serv,"你好") && send(client,"x"));
        assertEquals("a",await(client));
        assertEquals("b\nc",await(client));
        assertEquals("你好",await(client));
        assertEquals("x",await(serv));
        system.closeSocket(client);
        assertFalse(send(client,"y"));
        // Gives the server's reader time to reach end of stream; no line should have been queued.
        Thread.sleep(100);
        assertNull(system.recv(0,serv));
    }

    @Test
    public void closedServerRefusesConnection(){
        int sindex=system.createServer(8102);
        system.closeServer(sindex);
        // The closed listener refuses the connection, and non-blocking mode returns -1 instead of
        // retrying.
        assertEquals(-1,system.createSocket("localhost",8102,false));
    }
}
