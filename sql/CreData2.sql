-- Calling circle: one of ten runs, each with its own pair of sequences. &caSeq numbers a tenth
-- of the accounts after those already loaded; &ccSeq numbers a tenth of the new account numbers,
-- one tenth of the customer count in all, after the customer count (all within the ten times
-- the customer count that -generate draws from).
create sequence &caSeq

create sequence &ccSeq

insert into cc_accounts (account_no)
select c.n + &caSeq.nextval from (select count(*) n from cc_accounts) c connect by level <= &nocustaccounts / 10

insert into cc_new_accounts (account_no)
select &nocustaccounts + c.n + &ccSeq.nextval from (select count(*) n from cc_new_accounts) c connect by level <= &nocustaccounts / 100

commit

