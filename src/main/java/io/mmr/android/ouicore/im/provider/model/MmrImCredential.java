/*
 * Connection settings for the IM server, produced by MmrImCredentialParser.
 */
package io.mmr.android.ouicore.im.provider.model;

public class MmrImCredential {
    public String uid;
    public String token;
    public String host;
    public int port;
}
