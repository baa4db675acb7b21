-- Calling circle: builds the partition &pc (pc01 to pc16) of the accounts' key index.
alter index cc_accounts_ix rebuild partition &pc

