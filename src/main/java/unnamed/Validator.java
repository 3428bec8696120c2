package unnamed;

/**
 * The forms of the identity proofs a transfer accepts.
 */
public class Validator {

    /** Twelve digits. */
    public static boolean isValidAadhaar(String aadhaar) {
        // matches needs the whole string to fit, so spaces or thirteen digits fail.
        return aadhaar.matches("\\d{12}");
    }

    /** Five letters, four digits and a letter, as on a PAN card. */
    public static boolean isValidPan(String pan) {
        // Upper-cased first, so lower case passes. Surrounding spaces still fail.
        return pan.toUpperCase().matches("[A-Z]{5}\\d{4}[A-Z]");
    }
}
