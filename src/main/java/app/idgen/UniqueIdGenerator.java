package app.idgen;

import android.content.Context;

import java.util.UUID;

public class UniqueIdGenerator {

    /**
     * A new random id; UniqueIdProvider stores it, so it is generated once per install.
     */
    public String generate(Context context) {
        // A random version-4 UUID, 36 characters with hyphens.
        return UUID.randomUUID().toString();
    }
}
