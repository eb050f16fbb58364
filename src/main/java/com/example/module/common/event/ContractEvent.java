package com.example.module.common.event;

import com.example.module.common.cn.Contact;

import java.util.List;

/**
 * Posted on EventBus by NoticePeopleActivity with the people picked there.
 */
public class ContractEvent {

    private List<Contact> contacts;

    public ContractEvent(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public List<Contact> getContacts() {
        // Returns the list given to the constructor itself, which may be null.
        return contacts;
    }
}
