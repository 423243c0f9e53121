package codec;

/**
 * Whether a device name can be used: present and not blank.
 */
public class NameValidator {

    public static boolean isValid(String name) {
        return name != null && !name.trim().isEmpty();
    }
}
