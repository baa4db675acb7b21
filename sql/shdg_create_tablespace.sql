-- Sales history wizard: the schema's tablespace, run as the DBA before the user is made.
-- &tablespacemodel is "bigfile" or empty; &datafile is a quoted file name, or empty for a file the
-- database names itself; &datafilesize is the size the executor works out from the scale.
create &tablespacemodel tablespace &tablespace datafile &datafile size &datafilesize autoextend on

