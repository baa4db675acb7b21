-- JSON wizard: the schema user, run as the DBA. The wizard then connects as this user and creates
-- the collection PASSENGERCOLLECTION through SODA, which needs the SODA_APP role and a table of
-- the user's own.
create user &username identified by &password default tablespace &tablespace temporary tablespace &temptablespace quota unlimited on &tablespace

grant create session, create table to &username

grant soda_app to &username

