package unnamed;

/**
 * Answer of a confirm-style dialog: onConfirm with the dialog's tag and the value it produced
 * (null when it has none), onCancel with the tag.
 */
public interface DialogCallback {
    void onConfirm(Object tag, Object data);

    void onCancel(Object tag);
}
