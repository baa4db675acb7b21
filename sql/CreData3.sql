-- Calling circle: the customer count is the number of accounts the ten runs loaded.
update cc_params set value = (select count(*) from cc_accounts) where key = 'customer count'

commit

