package example.com.module_hiveplain.fragment;

/**
 * 未提交: the user's draft hive plans; a tap opens the draft to edit and publish.
 */
public class NoSubmitHiveFragment extends HiveListFragment {

    @Override
    protected int getStatus() {
        // 2 matches the draft Status of HivePlainBean, so this tab lists drafts.
        return 2;
    }
}
