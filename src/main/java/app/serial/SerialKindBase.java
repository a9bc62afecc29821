/*
 * Abstract parent of the structure kinds; its constructor just passes the int to the base kind.
 */
package app.serial;

public abstract class SerialKindBase extends com.bumptech.glide.f_2 {

    public SerialKindBase(int i) {
        super(i);
    }
}
