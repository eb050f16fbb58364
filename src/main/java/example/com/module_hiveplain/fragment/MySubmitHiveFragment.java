package example.com.module_hiveplain.fragment;

/**
 * 我发布的: hive plans the user published.
 */
public class MySubmitHiveFragment extends HiveListFragment {

    @Override
    protected int getStatus() {
        // 4 selects the plans the user published; the same value reaches the detail screen as its
        // type.
        return 4;
    }
}
