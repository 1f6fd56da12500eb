/*
 * Registers Tink's hybrid encryption primitives, then loads a cleartext JSON keyset from
 * keyset-master2.json in the working directory and derives the handle for its public-key side.
 */
package WelriVik.Protocols.Crypto;

import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.JsonKeysetReader;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.hybrid.HybridConfig;

import java.io.File;

public class GenerateKeyFile {

    public static void main(String[] args) throws Exception{
        // Registration comes first so the hybrid private-key manager is available when the public
        // keyset is derived.
        HybridConfig.register();

        //从本地读取 主密钥(private key)

        KeysetHandle keysetHandle = CleartextKeysetHandle.read(JsonKeysetReader.withFile(new File("keyset-master2.json")));

        //获得public侧的KeysetHandle
        keysetHandle.getPublicKeysetHandle();
    }
}
