/*
 * Abstract base for the polymorphic kinds; it only forwards its int to the parent constructor.
 */
package app.serial;

public abstract class PolymorphicKindBase extends com.bumptech.glide.f_2 {

    public PolymorphicKindBase(int i) {
        super(i);
    }
}
