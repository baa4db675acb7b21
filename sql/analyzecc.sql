-- Calling circle: statistics of the schema.
begin
  dbms_stats.gather_schema_stats(user);
end;

