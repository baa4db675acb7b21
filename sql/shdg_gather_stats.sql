-- Sales history wizard, after generation, as the schema user: the optimiser statistics of its tables.
begin
  dbms_stats.gather_schema_stats(ownname => user, degree => &analyzedegree);
end;
/

