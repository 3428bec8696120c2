package unnamed;

/**
 * The plans of a DTH operator for one subscriber number.
 */
public class DthPlansFragment extends SimplePlansFragment {

    public static DthPlansFragment newInstance() {
        return new DthPlansFragment();
    }

    /**
     * Only the plan address differs; loading and showing the plans come from the base fragment.
     */
    @Override
    public String planUrl() {
        return session.getUrlDth();
    }
}
