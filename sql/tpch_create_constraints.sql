-- TPC-H like wizard: the primary keys, run as the schema user once the data is loaded ("Primary
-- Keys Only" and "All Indexes"); their indexes go to the index tablespace. partsupp has none: its
-- suppliers are drawn at random for each part, so a (ps_partkey, ps_suppkey) pair can repeat.
alter table region add constraint region_pk primary key (r_regionkey) using index tablespace &indextablespace

alter table nation add constraint nation_pk primary key (n_nationkey) using index tablespace &indextablespace

alter table supplier add constraint supplier_pk primary key (s_suppkey) using index tablespace &indextablespace

alter table customer add constraint customer_pk primary key (c_custkey) using index tablespace &indextablespace

alter table part add constraint part_pk primary key (p_partkey) using index tablespace &indextablespace

alter table orders add constraint orders_pk primary key (o_orderkey) using index tablespace &indextablespace

alter table lineitem add constraint lineitem_pk primary key (l_orderkey, l_linenumber) using index tablespace &indextablespace

