package android.databinding;

/**
 * Unboxing helpers for the binding classes: a null box reads as the type's default value.
 */
public class DynamicUtil {

    public static int safeUnbox(java.lang.Integer boxed) {
        return boxed == null ? 0 : (int) boxed;
    }
}
