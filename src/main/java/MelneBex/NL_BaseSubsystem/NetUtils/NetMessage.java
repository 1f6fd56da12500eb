/*
 * Holder for the text that the protocols encode and decode.
 */
package MelneBex.NL_BaseSubsystem.NetUtils;

import WelriVik.BaseNetMessage;

public class NetMessage extends BaseNetMessage{
    public String message;
}
