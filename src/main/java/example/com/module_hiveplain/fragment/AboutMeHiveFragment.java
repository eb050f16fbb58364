package example.com.module_hiveplain.fragment;

/**
 * 与我相关: hive plans that name the user; their detail takes ledger entries.
 */
public class AboutMeHiveFragment extends HiveListFragment {

    @Override
    protected int getStatus() {
        // 3 asks MyHivePlanPageList for plans that name the user; must stay distinct from the
        // other tabs' 2 and 4.
        return 3;
    }
}
