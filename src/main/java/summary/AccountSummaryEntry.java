package summary;

import java.util.ArrayList;

/** A row of the account summary: its title and value, and the cash rows shown under it (if any). */
public class AccountSummaryEntry {
    public String title;
    public String value;
    public ArrayList cashes;
}
