package unnamed;

/**
 * The operator's special offers for one number (R-Offer plans).
 */
public class RofferPlansFragment extends SimplePlansFragment {

    public static RofferPlansFragment newInstance() {
        return new RofferPlansFragment();
    }

    /**
     * Only the URL differs; request, parsing and display are inherited unchanged.
     */
    @Override
    public String planUrl() {
        return session.getRofferUrl();
    }
}
