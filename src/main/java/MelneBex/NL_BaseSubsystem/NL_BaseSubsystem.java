/*
 * Carries text messages over TCP. Each open socket gets a daemon thread that reads UTF-8 lines
 * into that socket's own queue. recv takes one line from the queue and decodes it with the chosen
 * protocol, and send encodes a message and writes it with a trailing newline. Sockets are
 * addressed by their position in the shared static lists, and servers by their port. A server's
 * accept thread registers each incoming socket and places its index in the server's waiting queue,
 * which callers drain through hasNewSocket and getNewSocket; init must run before send or recv.
 */
package MelneBex.NL_BaseSubsystem;

import MelneBex.NL_BaseSubsystem.NetUtils.NetMessage;
import WelriVik.Core.NLSubsystem;
import WelriVik.Protocols.BuiltInProtocol;
import WelriVik.Protocols.Protocol;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

/**
 * 基于java.net的TCP子系统
 * 每条消息经协议编码后占一行
 */
public class NL_BaseSubsystem extends NLSubsystem{
    /**
     * Keyed by port, which createServer also returns as the server's handle.
     */
    private static final Map<Integer, BS_ServerSocket> servers = new ConcurrentHashMap<>();
    /**
     * addSocket appends to this list and to received under the class lock, so one index names the
     * same connection in both. Nothing is removed, so indices stay valid after a close.
     */
    private static final List<Socket> sockets = new CopyOnWriteArrayList<>();
    private static final List<Queue<String>> received = new CopyOnWriteArrayList<>();
    /**
     * send/recv的protocol参数是该列表的下标，可加入自定义的Protocol
     */
    public List<Protocol> protocols;

    @Override
    public void init() {
        // Index 0 matches getDefaultProtocol; the list is mutable so more protocols can be
        // appended.
        protocols = new ArrayList<>(List.of(new BuiltInProtocol()));
    }

    @Override
    public int getDefaultProtocol() {
        return 0;
    }

    @Override
    public int createServer(int port) {
        BS_ServerSocket server = new BS_ServerSocket();
        try {
            server.sSock = new ServerSocket(port);
        } catch (IOException e) {
            return -1;
        }
        servers.put(port, server);
        runInBackground(() -> {
            // accept throws once closeServer closes the listener, which ends this loop and its
            // thread.
            try {
                while (true) {
                    Socket socket = server.sSock.accept();
                    // The class lock makes this append atomic with hasNewSocket and getNewSocket,
                    // which hold the same monitor.
                    synchronized (NL_BaseSubsystem.class) {
                        server.socketsWaiting.add(addSocket(socket));
                    }
                }
            } catch (IOException e) {
                //Server已关闭
            }
        });
        return port;
    }

    public static synchronized boolean hasNewSocket(int sindex) {
        return !servers.get(sindex).socketsWaiting.isEmpty();
    }

    public static synchronized int getNewSocket(int sindex) {
        return servers.get(sindex).socketsWaiting.poll();
    }

    @Override
    public int createSocket(String address, int port, boolean blocking) {
        while (true) {
            try {
                return addSocket(new Socket(address, port));
            } catch (IOException e) {
                if (!blocking)
                    return -1;
                // Retry every 100 ms until the peer accepts.
                LockSupport.parkNanos(100_000_000);
            }
        }
    }

    private static synchronized int addSocket(Socket socket) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        Queue<String> queue = new ConcurrentLinkedQueue<>();
        // Reads until end of stream or an error; lines already queued can still be polled.
        runInBackground(() -> {
            try {
                for (String line; (line = reader.readLine()) != null; )
                    queue.add(line);
            } catch (IOException e) {
                //Socket已关闭
            }
        });
        sockets.add(socket);
        received.add(queue);
        return sockets.size() - 1;
    }

    private static void runInBackground(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public boolean send(int protocol, int index, NetMessage data) {
        String line = protocols.get(protocol).toSocket(data.message) + "\n";
        try {
            // Writing to a socket already closed by closeSocket throws, so the method returns
            // false.
            sockets.get(index).getOutputStream().write(line.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public NetMessage recv(int protocol, int index) {
        // Non-blocking: null means no complete line has arrived yet.
        String line = received.get(index).poll();
        if (line == null)
            return null;
        NetMessage msg = new NetMessage();
        msg.message = protocols.get(protocol).fromSocket(line);
        return msg;
    }

    @Override
    public void closeSocket(int index) {
        try {
            sockets.get(index).close();
        } catch (IOException e) {
            //已关闭
        }
    }

    @Override
    public void closeServer(int port) {
        try {
            servers.remove(port).sSock.close();
        } catch (IOException e) {
            //已关闭
        }
    }
}
