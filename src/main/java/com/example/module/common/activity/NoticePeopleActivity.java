/*
 * Runs a pick-many list. onCreate wires the list and asks the presenter for every contact, and
 * loadContactList merges the answer with the contacts passed in so those start ticked. Each
 * contact's selected flag is the only record of the choice: a tap flips it, and the row's check
 * box just mirrors it. 确定 gathers the ticked contacts in list order, posts them and closes; back
 * closes with nothing posted. For example, with contacts A, B and C listed and B passed in,
 * tapping A and then 确定 posts A and B.
 */
package com.example.module.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.example.module.common.R;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.cn.Contact;
import com.example.module.common.contact.NotilePeopleContract;
import com.example.module.common.event.ContractEvent;
import com.example.module.common.presenter.NoticeContractPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the people a notice goes to from everyone the server lists. Those in extra "CONTACT"
 * (a List of Contact) start ticked; 确定 posts the ticked ones on EventBus as a ContractEvent.
 */
public class NoticePeopleActivity extends BaseActivity implements NotilePeopleContract.View {

    private NotilePeopleContract.Presenter presenter;
    /**
     * Replaced on each loadContactList; rows and taps index it by position.
     */
    private final List<Contact> contacts = new ArrayList<>();
    private ContactAdapter adapter;
    private TextView emptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_notice_people);
        findViewById(R.id.common_people_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.common_people_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects in list order. With nothing ticked, an empty list is still posted.
                List<Contact> picked = new ArrayList<>();
                for (Contact contact : contacts) {
                    if (contact.isSelected()) {
                        picked.add(contact);
                    }
                }
                EventBus.getDefault().post(new ContractEvent(picked));
                // Closes itself after posting; nothing else here finishes this screen.
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.common_people_list);
        emptyTv = (TextView) findViewById(R.id.common_people_empty);
        listView.setEmptyView(emptyTv);
        adapter = new ContactAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Contact contact = contacts.get(position);
                // The flag itself is the state. Redrawing makes the row's check box follow it.
                contact.setSelected(!contact.isSelected());
                adapter.notifyDataSetChanged();
            }
        });

        // The next line dereferences presenter, which only setPresenter assigns, so this
        // constructor must call setPresenter with itself.
        new NoticeContractPresenter(this);
        presenter.getContactListRequest();
    }

    @Override
    public void setPresenter(NotilePeopleContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadContactList(List<Contact> contactList) {
        // Read again on every load, so a reload resets the ticks to what the caller passed rather
        // than keeping the user's taps.
        List<?> chosen = (List<?>) getIntent().getSerializableExtra("CONTACT");
        for (Contact contact : contactList) {
            // Cleared first so that a flag left over on the incoming objects cannot tick a contact
            // that was not passed in.
            contact.setSelected(false);
            if (chosen != null) {
                for (Object o : chosen) {
                    // Matches by user id because the passed contacts and the server's are
                    // different objects. A duplicate id in the passed list just sets the same flag
                    // again.
                    if (((Contact) o).getUserId() == contact.getUserId()) {
                        contact.setSelected(true);
                    }
                }
            }
        }
        contacts.clear();
        contacts.addAll(contactList);
        adapter.notifyDataSetChanged();
        // Set after filling, so this text shows only when the server listed nobody.
        emptyTv.setText("暂无联系人");
    }

    private class ContactAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Contact getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.common_item_notice_people, parent, false);
            }
            Contact contact = contacts.get(position);
            ((TextView) convertView.findViewById(R.id.common_people_name)).setText(contact.getUserName());
            ((CheckBox) convertView.findViewById(R.id.common_people_check)).setChecked(contact.isSelected());
            return convertView;
        }
    }
}
