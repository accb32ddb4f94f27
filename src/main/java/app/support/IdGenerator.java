/*
 * Generates numbered ids: the first generateNewId2 call sets curId to initId and each later call
 * adds idInc, with id set to the prefix followed by the number. Integer.MIN_VALUE marks that
 * nothing has been generated yet, which checkGenerated reports through Log2.fail. With instance 7,
 * init 100 and increment 2, ids run 7/100, 7/102.
 */
package app.support;

public final class IdGenerator {
    public int curId;
    public String id;
    public final int idInc;
    public final int initId;
    public final String prefix;

    public IdGenerator(int initId, int idInc) {
        // Without an instance id the prefix is empty, so ids are plain numbers.
        this(Integer.MIN_VALUE, initId, idInc);
    }

    public final void checkGenerated() {
        if (this.curId == Integer.MIN_VALUE) {
            Log2.fail("generateNewId() must be called before retrieving ids.");
        }
    }

    public final void generateNewId2() {
        int i = this.curId;
        if (i == Integer.MIN_VALUE) {
            i = this.initId;
        } else {
            i = i + this.idInc;
        }
        this.curId = i;
        this.id = this.prefix + this.curId;
    }

    public IdGenerator(int instanceId, int initId, int idInc) {
        this.prefix = instanceId != Integer.MIN_VALUE ? instanceId + "/" : "";
        this.initId = initId;
        this.idInc = idInc;
        this.curId = Integer.MIN_VALUE;
        this.id = "";
    }
}
