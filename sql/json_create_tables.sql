-- JSON wizard, before the documents are loaded (run as the schema user): the wizard has created
-- the collection PASSENGERCOLLECTION through SODA, so its table exists; it is given the chosen
-- compression (&compress: empty for none, else a clause such as "compress for all operations")
-- so that the documents are stored with it.
begin
  if '&compress' is not null then
    execute immediate 'alter table passengercollection &compress';
  end if;
end;

