-- Sales history wizard: the schema user, run as the DBA. In the cloud the executor makes no
-- tablespace, so the user keeps the database's default one.
begin
  if '&running_in_cloud' = 'true' then
    execute immediate 'create user &username identified by &password';
  else
    execute immediate 'create user &username identified by &password default tablespace &tablespace temporary tablespace &temptablespace';
  end if;
end;
/

grant create session, create table, unlimited tablespace to &username

