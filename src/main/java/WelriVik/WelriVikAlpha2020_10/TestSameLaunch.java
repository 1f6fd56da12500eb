/*
 * Runs a server and a client in one process on localhost port 8000. The accepted server-side
 * socket sends "Hi", and the client polls until it arrives and prints it. The client is then
 * closed before the server side reads once more.
 */
package WelriVik.WelriVikAlpha2020_10;

import MelneBex.NL_BaseSubsystem.NL_BaseSubsystem;
import MelneBex.NL_BaseSubsystem.NetUtils.NetMessage;

import WelriVik.Core.WelriVik_2;

public class TestSameLaunch{

    public static void main(String[] args) throws Exception{
        NL_BaseSubsystem system=new NL_BaseSubsystem();
        WelriVik_2.initSubsystem(system);

        int sindex=system.createServer(8000);
        // Blocking mode makes this call retry until it connects.
        int client=system.createSocket("localhost", 8000, true);
        //等待server接受该连接
        while(!NL_BaseSubsystem.hasNewSocket(sindex))
            Thread.sleep(100);
        int serv_sock=NL_BaseSubsystem.getNewSocket(sindex);

        NetMessage msg=new NetMessage();
        msg.message="Hi";

        system.send(0,serv_sock,msg);
        // recv returns null on an empty queue, so wait until "Hi" arrives.
        while((msg=system.recv(0,client))==null)
            Thread.sleep(100);

        System.out.println(msg.message);

        system.closeSocket(client);
        msg=system.recv(0,serv_sock);
    }
}
