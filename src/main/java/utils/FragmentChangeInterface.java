package utils;

/**
 * Asks the private tab to show another child: "Pinlock" or "HideList".
 */
public interface FragmentChangeInterface {
    /**
     * The text is matched as written, so a caller must pass exactly "Pinlock" or "HideList".
     */
    void FragmentChangeListner(String msg);
}
