# Organizations (IDs) that a migration deletes (DeleteOrganizationsPreparer).
Stark
