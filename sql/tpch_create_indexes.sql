-- TPC-H like wizard: indexes on the columns that name another table's key, run as the schema
-- user once the data is loaded ("All Indexes"). They are built in parallel (&parallelclause) in
-- the index tablespace, then set back to serial. partsupp's suppliers are drawn at random for each
-- part, so a part can name a supplier twice: its (ps_partkey, ps_suppkey) index is not unique.
create index nation_regionkey_ix on nation (n_regionkey) tablespace &indextablespace &parallelclause

create index supplier_nationkey_ix on supplier (s_nationkey) tablespace &indextablespace &parallelclause

create index customer_nationkey_ix on customer (c_nationkey) tablespace &indextablespace &parallelclause

create index partsupp_partkey_suppkey_ix on partsupp (ps_partkey, ps_suppkey) tablespace &indextablespace &parallelclause

create index partsupp_suppkey_ix on partsupp (ps_suppkey) tablespace &indextablespace &parallelclause

create index orders_custkey_ix on orders (o_custkey) tablespace &indextablespace &parallelclause

create index lineitem_partkey_suppkey_ix on lineitem (l_partkey, l_suppkey) tablespace &indextablespace &parallelclause

alter index nation_regionkey_ix noparallel

alter index supplier_nationkey_ix noparallel

alter index customer_nationkey_ix noparallel

alter index partsupp_partkey_suppkey_ix noparallel

alter index partsupp_suppkey_ix noparallel

alter index orders_custkey_ix noparallel

alter index lineitem_partkey_suppkey_ix noparallel

