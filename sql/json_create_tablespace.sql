-- JSON wizard: the tablespace of the documents, run as the DBA before the user is created.
-- &tablespacemodel is "bigfile" or empty; &datafile is a quoted file name or empty (Oracle
-- managed files); &datafilesize follows the wizard's scale.
create &tablespacemodel tablespace &tablespace datafile &datafile size &datafilesize autoextend on next 128m maxsize unlimited

