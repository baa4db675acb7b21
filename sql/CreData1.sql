-- Calling circle: the customer count the schema is built with (-generate reads it).
insert into cc_params (key, value) values ('customer count', '&nocustaccounts')

commit

