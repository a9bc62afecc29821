/*
 * Abstract parent of the primitive kinds; its constructor only passes the int upward.
 */
package app.serial;

public abstract class PrimitiveKindBase extends com.bumptech.glide.f_2 {

    public PrimitiveKindBase(int i) {
        super(i);
    }
}
